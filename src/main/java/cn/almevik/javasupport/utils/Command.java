/*
 * A no-argument action with no result, such as the one Executor.runOnThread takes.
 */
package cn.almevik.javasupport.utils;

public interface Command {

    void execute();
}
