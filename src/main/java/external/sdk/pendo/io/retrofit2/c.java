/*
 * Adapts a call whose declared return type is CompletableFuture into a future that the call's
 * callback completes. Method a inspects the return type. If its class is not CompletableFuture, it
 * returns null. If the element type's class is n, it returns c_2, whose future completes with the
 * whole n object. Any other element type gets adapter a, whose future completes with response.a()
 * only when response.d() is true, and otherwise fails with an m6.c built from the response. Both
 * adapters pass a callback to call.a and return a b future, which ties cancellation back to the
 * call.
 */
package external.sdk.pendo.io.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

/**
 * A {@linkplain external.sdk.pendo.io.retrofit2.b.a call adapter} which adapts invocations to return
 * {@link CompletableFuture CompletableFuture} instances.
 */
final class c extends external.sdk.pendo.io.retrofit2.b.a {
  /**
   * Shared instance; the class has no state, so one copy serves every lookup.
   */
  static final external.sdk.pendo.io.retrofit2.b.a a_4 = new c();

  @Override
  public @Nullable external.sdk.pendo.io.retrofit2.b<?, ?> a(Type returnType, Annotation[] annotations,
      o retrofit) {
    if (external.sdk.pendo.io.retrofit2.b.a.a(returnType) != CompletableFuture.class) {
      return null;
    }
    // A raw CompletableFuture carries no element type to adapt, so it is rejected rather than
    // guessed.
    if (!(returnType instanceof ParameterizedType)) {
      throw new IllegalStateException("CompletableFuture return type must be parameterized"
          + " as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
    }
    // Takes type argument 0. For CompletableFuture<n<Foo>>, innerType is n<Foo>, and responseType
    // below becomes Foo.
    Type innerType = external.sdk.pendo.io.retrofit2.b.a.a(0, (ParameterizedType) returnType);

    if (external.sdk.pendo.io.retrofit2.b.a.a(innerType) != n.class) {
      // Generic type is not Response<T>. Use it as body-only adapter.
      return new a<>(innerType);
    }

    // n used raw has no body type, so it is rejected the same way as a raw CompletableFuture.
    if (!(innerType instanceof ParameterizedType)) {
      throw new IllegalStateException(
          "Response must be parameterized" + " as Response<Foo> or Response<? extends Foo>");
    }
    Type responseType = external.sdk.pendo.io.retrofit2.b.a.a(0, (ParameterizedType) innerType);
    return new c_2<>(responseType);
  }

  private static final class a<R> implements external.sdk.pendo.io.retrofit2.b<R, CompletableFuture<R>> {
    private final Type a;

    a(Type responseType) {
      this.a = responseType;
    }

    @Override
    public Type a() {
      return a;
    }

    @Override
    public CompletableFuture<R> a(sdk.pendo.io.m6.a<R> call) {
      b<R> future = new b<>(call);
      // The callback is registered before the future is returned. The future completes later, when
      // the call reports back.
      call.a(new a_2(future));
      return future;
    }

    private class a_2 implements sdk.pendo.io.m6.b<R> {
      private final CompletableFuture<R> f;

      public a_2(CompletableFuture<R> future) {
        this.f = future;
      }

      @Override
      public void a(sdk.pendo.io.m6.a<R> call, n<R> response) {
        // When d() is false, the future fails with an m6.c built from the response, so the failure
        // still carries the response.
        if (response.d()) {
          f.complete(response.a());
        } else {
          f.completeExceptionally(new sdk.pendo.io.m6.c(response));
        }
      }

      @Override
      public void a(sdk.pendo.io.m6.a<R> call, Throwable t) {
        // Failures reported by the call, not the response, go straight to completeExceptionally.
        f.completeExceptionally(t);
      }
    }
  }

  private static final class c_2<R> implements external.sdk.pendo.io.retrofit2.b<R, CompletableFuture<n<R>>> {
    private final Type a;

    c_2(Type responseType) {
      this.a = responseType;
    }

    @Override
    public Type a() {
      return a;
    }

    @Override
    public CompletableFuture<n<R>> a(sdk.pendo.io.m6.a<R> call) {
      CompletableFuture<n<R>> future = new b<>(call);
      call.a(new c_2.a(future));
      return future;
    }

    private class a implements sdk.pendo.io.m6.b<R> {
      private final CompletableFuture<n<R>> f;

      public a(CompletableFuture<n<R>> future) {
        this.f = future;
      }

      @Override
      public void a(sdk.pendo.io.m6.a<R> call, n<R> response) {
        // Completes with the response whatever d() says, so the caller decides how to treat it.
        f.complete(response);
      }

      @Override
      public void a(sdk.pendo.io.m6.a<R> call, Throwable t) {
        f.completeExceptionally(t);
      }
    }
  }

  /**
   * A future that can stop the call it waits on. cancel(true) also calls call.cancel(), while
   * cancel(false) cancels only the future and leaves the call running. Once the future is
   * cancelled, later complete calls from the callback have no effect.
   */
  private static final class b<T> extends CompletableFuture<T> {
    private final sdk.pendo.io.m6.a<?> f;

    b(sdk.pendo.io.m6.a<?> call) {
      this.f = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
      if (mayInterruptIfRunning) {
        f.cancel();
      }
      return super.cancel(mayInterruptIfRunning);
    }
  }
}
