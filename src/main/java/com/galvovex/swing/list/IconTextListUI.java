package com.galvovex.swing.list;

import javax.swing.plaf.basic.BasicListUI;

/**
 * The list's UI: the basic list look.
 */
public class IconTextListUI extends BasicListUI {
}
