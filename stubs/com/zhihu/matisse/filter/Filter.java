/*
 * Stand-in for com.zhihu.matisse.filter.Filter (the Matisse media picker's selection filter): a
 * plain replacement so the app's code runs; the system picker applies no filters, so a filter
 * only carries its own settings.
 */
package com.zhihu.matisse.filter;

public abstract class Filter {
}
