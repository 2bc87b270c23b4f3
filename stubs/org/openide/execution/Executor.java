/*
 * Stand-in for the old NetBeans execution service type org.openide.execution.Executor, which is
 * no longer published. The plug-in only stores executors as services and checks their type.
 */
package org.openide.execution;

import org.openide.ServiceType;

public abstract class Executor extends ServiceType {
}
