/*
 * Stand-in for DBFlow 4 (not served by any registry here): runs an ITransaction in one SQLite
 * transaction on a background thread, then reports success or error on the main thread.
 */
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Transaction {

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    /**
     * In DBFlow 4, each database queues its transactions with its own manager; here every
     * transaction in the process shares this one daemon thread.
     */
    private static final Executor QUEUE = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final Builder builder;

    private Transaction(Builder builder) {
        this.builder = builder;
    }

    public void execute() {
        QUEUE.execute(() -> {
            Throwable failure = null;
            DatabaseWrapper wrapper = builder.database.getWritableDatabase();
            SQLiteDatabase db = wrapper.getDatabase();
            db.beginTransaction();
            try {
                builder.transaction.execute(wrapper);
                db.setTransactionSuccessful();
            } catch (Throwable e) {
                failure = e;
            } finally {
                db.endTransaction();
            }
            Throwable error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (error == null && builder.success != null) {
                    builder.success.onSuccess(this);
                } else if (error != null && builder.error != null) {
                    builder.error.onError(this, error);
                }
            });
        });
    }

    public static final class Builder {

        private final ITransaction transaction;

        private final DatabaseDefinition database;

        private Success success;

        private Error error;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        public Builder success(Success success) {
            this.success = success;
            return this;
        }

        public Builder error(Error error) {
            this.error = error;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
