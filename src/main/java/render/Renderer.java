package render;

/**
 * Renderer of a service host.
 */
public interface Renderer {
}
