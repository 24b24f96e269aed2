// Stand-in for the owner object of an outside SDK's task completion (Play-services tasks
// plumbing that the shrinker merged into DifficultySaveTask); it holds nothing.
package session;

public class Owner {
}
