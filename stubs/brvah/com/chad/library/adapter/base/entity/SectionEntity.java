// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served for the support library): an item of a
// sectioned list, either a section header (isHeader) or a plain row.
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
    }
}
