/*
 * A single callback taking a plain int count, with no failure path.
 */
package com.zenbefen.android.factory.callbacks;

/**
 * Receives the number of comments of a content (0 when unknown).
 */
public interface ICommentCountListener {
    void onNext(int count);
}
