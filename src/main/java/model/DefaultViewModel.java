package model;

import androidx.lifecycle.ViewModel;

/**
 * The plain view model that CompatUtils' view-model factory makes; it holds no state.
 */
public final class DefaultViewModel extends ViewModel {
}
