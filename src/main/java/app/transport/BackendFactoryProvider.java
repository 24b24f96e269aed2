package app.transport;

import android.content.Context;

import l3.m_2;

/** Builds a {@link BackendConfig} or an {@link m_2}, chosen by {@code variant}. */
public final class BackendFactoryProvider implements h3.b_2 {
  public final int variant;
  public final t7.a_2 firstProvider;
  public final t7.a_2 secondProvider;
  public final t7.a_2 contextProvider;

  public BackendFactoryProvider(
      t7.a_2 contextProvider, t7.a_2 firstProvider, t7.a_2 secondProvider, int variant) {
    this.variant = variant;
    this.contextProvider = contextProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public Object get() {
    // Variant 0 builds a BackendConfig, and any other value builds an m_2. The three providers
    // must yield the types the chosen branch casts to.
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
          Context context = (Context) contextProvider.get();
          String name = (String) firstProvider.get();
          // Unboxing throws if the provider yields null.
          int version = (Integer) secondProvider.get();
          return new m_2(version, context, name);
        }
    }
  }
}
