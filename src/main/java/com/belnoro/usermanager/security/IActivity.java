/*
 * Marker interface for activities that declares no members.
 */
package com.belnoro.usermanager.security;

public interface IActivity {
}
