/*
 * An empty public class that declares no members.
 */
package com.valnetro.biec.biec;

public class Utils {
}
