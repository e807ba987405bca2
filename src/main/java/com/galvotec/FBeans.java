/*
 * Names the paging row list and adds the Collection interface to its type.
 */
package com.galvotec;

import java.util.Collection;

public class FBeans
extends FRows
implements Collection {
}
