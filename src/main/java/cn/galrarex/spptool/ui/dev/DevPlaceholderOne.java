/*
 * Declares an empty final class with no fields or methods.
 */
package cn.galrarex.spptool.ui.dev;

public final class DevPlaceholderOne {
}
