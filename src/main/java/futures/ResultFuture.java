/*
 * Exposes AbstractFuture's protected completion methods publicly so outside code can finish the
 * future; as in the base class, each call returns false once the future is already done.
 */
package futures;

import androidx.work.impl.utils.futures.AbstractFuture;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future completed from outside: by a value, an error or another future.
 */
public final class ResultFuture extends AbstractFuture<Object> {

    @Override
    public boolean set(Object value) {
        return super.set(value);
    }

    @Override
    public boolean setException(Throwable error) {
        return super.setException(error);
    }

    @Override
    public boolean setFuture(ListenableFuture<?> future) {
        return super.setFuture(future);
    }
}
