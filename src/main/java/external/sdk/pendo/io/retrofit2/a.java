/*
 * Supplies built-in body converters. For request types that c0 accepts, it returns an identity
 * converter. For response types e0, Void and Unit, it returns converters that pass the body
 * through, replace it with r.a's result, or close and discard it. Each converter is a stateless
 * singleton kept in a static field named a. Both factory methods return null for any type they
 * don't match.
 */
package external.sdk.pendo.io.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import kotlin.Unit;

import sdk.pendo.io.n6.w;
import sdk.pendo.io.y2.c0;
import sdk.pendo.io.y2.e0;

/**
 * Handles default converters for {@link c0} and {@link e0}.
 */
final class a extends external.sdk.pendo.io.retrofit2.d.a {
  /**
   * Starts true and is cleared the first time the Unit class cannot be loaded, so later calls skip
   * that check instead of failing again.
   */
  private boolean a_4 = true;

  @Override public @Nullable external.sdk.pendo.io.retrofit2.d<?, c0> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o retrofit) {
    if (c0.class.isAssignableFrom(r.b(type))) {
      return b.a;
    }
    return null;
  }

  @Override public @Nullable external.sdk.pendo.io.retrofit2.d<e0, ?> responseBodyConverter(Type type,
      Annotation[] annotations, o retrofit) {
    // Matches e0 exactly; subtypes fall through. c.a is chosen when r.a reports w among the
    // annotations, and a_2.a otherwise.
    if (type == e0.class) {
      return r.a(annotations, w.class)
          ? c.a
          : a_2.a;
    }
    if (type == Void.class) {
      return f.a;
    }
    if (a_4) {
      try {
        // Resolving Unit.class throws NoClassDefFoundError when that class is not on the
        // classpath. The catch turns that into a permanent skip.
        if (type == Unit.class) {
          return e.a;
        }
      } catch (NoClassDefFoundError ignored) {
        a_4 = false;
      }
    }
    return null;
  }

  static final class f implements external.sdk.pendo.io.retrofit2.d<e0, Void> {
    static final f a = new f();

    /**
     * Closes the body and yields null, so the content is discarded.
     */
    @Override public Void convert(e0 value) {
      value.close();
      return null;
    }
  }

  static final class e implements external.sdk.pendo.io.retrofit2.d<e0, Unit> {
    static final e a = new e();

    /**
     * Closes the body and yields the Unit singleton rather than null.
     */
    @Override public Unit convert(e0 value) {
      value.close();
      return Unit.INSTANCE;
    }
  }

  static final class b implements external.sdk.pendo.io.retrofit2.d<c0, c0> {
    static final b a = new b();

    @Override public c0 convert(c0 value) {
      return value;
    }
  }

  static final class c implements external.sdk.pendo.io.retrofit2.d<e0, e0> {
    static final c a = new c();

    @Override public e0 convert(e0 value) {
      return value;
    }
  }

  static final class a_2 implements external.sdk.pendo.io.retrofit2.d<e0, e0> {
    static final a_2 a = new a_2();

    @Override public e0 convert(e0 value) {
      try {
        // The finally block closes the incoming body even if r.a throws, so only the value r.a
        // produced survives.
        return r.a(value);
      } finally {
        value.close();
      }
    }
  }

  static final class d implements external.sdk.pendo.io.retrofit2.d<Object, String> {
    static final d a = new d();

    @Override public String convert(Object value) {
      // Throws NullPointerException on a null value, since toString is called directly.
      return value.toString();
    }
  }
}
