// Stand-in for the result object of an outside SDK's task completion (merged into
// DifficultySaveTask); it holds nothing.
package workers;

public class Result {
}
