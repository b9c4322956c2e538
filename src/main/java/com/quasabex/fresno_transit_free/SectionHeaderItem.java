/*
 * A header row of the route list: it has a title, can't be clicked and is drawn with list_header.
 */
package com.quasabex.fresno_transit_free;

class SectionHeaderItem extends RouteListItem
{
    SectionHeaderItem(String title)
    {
        super(title);
    }

    @Override
    boolean isHeader()
    {
        return true;
    }
}
