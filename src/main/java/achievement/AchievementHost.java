package achievement;

/**
 * What an Achievement is registered with (AchievementManager); it declares no members.
 */
public interface AchievementHost {
}
