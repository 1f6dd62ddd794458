package com.zalnerex.open.api;

/**
 * Receiver of share-in events registered with EventHandlerManager.
 */
public interface IXHAPIEventHandler {
}
