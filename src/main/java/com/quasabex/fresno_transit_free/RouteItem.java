/*
 * A route row of the route list: a RouteListItem that is not a header.
 */
package com.quasabex.fresno_transit_free;

class RouteItem extends RouteListItem
{
    RouteItem(String name)
    {
        super(name);
    }

    @Override
    boolean isHeader()
    {
        return false;
    }
}
