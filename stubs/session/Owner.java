// Stand-in for the owner object of an outside SDK's task completion (Play-services tasks
// plumbing merged into DifficultySaveTask); it holds nothing.
package session;

public class Owner {
}
