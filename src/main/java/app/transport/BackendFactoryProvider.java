/*
 * A Dagger factory whose get() builds a new object from three providers on every call. With
 * variant 0, all three providers feed a BackendConfig constructor. Any other variant reads the
 * first provider as a name String and the second as an Integer version.
 */
package app.transport;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import l3.m_2;

/** Builds a {@link BackendConfig} or an {@link m_2}, chosen by {@code variant}. */
public final class BackendFactoryProvider implements Factory<Object> {
  /**
   * Zero picks the BackendConfig branch; every other value, negatives included, picks the default
   * branch.
   */
  public final int variant;
  public final Provider<?> firstProvider;
  public final Provider<?> secondProvider;
  public final Provider<?> contextProvider;

  public BackendFactoryProvider(
      Provider<?> contextProvider, Provider<?> firstProvider, Provider<?> secondProvider, int variant) {
    this.variant = variant;
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object get() {
    switch (variant) {
      case 0:
        {
          return new BackendConfig(
              (Context) contextProvider.get(),
              (n3.a_2) firstProvider.get(),
              (n3.a_2) secondProvider.get());
        }
      default:
        {
          // Providers are read in the order context, name, version; the version is unboxed, so a
          // null from its provider throws NullPointerException.
          Context context = (Context) contextProvider.get();
          String name = (String) firstProvider.get();
          int version = (Integer) secondProvider.get();
          return new m_2(version, context, name);
        }
    }
  }
}
