/*
 * Push event kinds that updateAddressByPush turns into member join or leave updates.
 */
package com.zennemex.db;

public enum PushAction {
    JOIN,
    OUT
}
