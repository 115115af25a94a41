/*
 * Stand-in for Play Core's task (com.google.android.play:core's tasks.i, renamed i_2 by a
 * decompiler, so no artifact has it): a task made before its work starts, holding no result yet.
 */
package com.google.android.play.core.tasks;

public class i_2<T> {
}
