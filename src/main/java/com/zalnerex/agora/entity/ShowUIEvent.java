/*
 * Empty class with no members; an instance carries nothing but its type.
 */
package com.zalnerex.agora.entity;

public class ShowUIEvent {
}
