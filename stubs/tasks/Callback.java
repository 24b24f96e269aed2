// Stand-in for an outside SDK's task completion callback (merged into DifficultySaveTask here).
package tasks;

import workers.Result;

public interface Callback {

	void onError(Exception error);

	void onSuccess(Result result);
}
