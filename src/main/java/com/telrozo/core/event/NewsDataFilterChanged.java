/*
 * No fields or methods; its type is its only information.
 */
package com.telrozo.core.event;

public class NewsDataFilterChanged {
}
