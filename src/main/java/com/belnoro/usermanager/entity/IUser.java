/*
 * Generic marker type for users that declares no members.
 */
package com.belnoro.usermanager.entity;

public interface IUser<T> {
}
