/*
 * Stand-in for cn.garlavik.ezfilter.extra.sticker.model.Component: a plain replacement so the
 * app's code runs; the fields that ComponentConvert fills.
 */
package cn.garlavik.ezfilter.extra.sticker.model;

import java.util.List;

/** A sticker part: the folder of its frames, their count and their paths. */
public class Component {
    public String src;
    public int length;
    public List<String> resources;
}
