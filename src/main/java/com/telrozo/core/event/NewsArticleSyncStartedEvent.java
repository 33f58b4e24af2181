/*
 * Empty class; nothing but its type tells instances apart.
 */
package com.telrozo.core.event;

public class NewsArticleSyncStartedEvent {
}
