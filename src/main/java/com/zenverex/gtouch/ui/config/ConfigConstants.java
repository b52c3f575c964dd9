/*
 * Empty final class in the config package; it declares no members.
 */
package com.zenverex.gtouch.ui.config;

public final class ConfigConstants {
}
