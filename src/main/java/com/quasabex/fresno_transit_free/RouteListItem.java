package com.quasabex.fresno_transit_free;

/** A row of the route list: a section header or a route. Its text is its title. */
abstract class RouteListItem
{
    private final String title;

    RouteListItem(String title)
    {
        this.title = title;
    }

    /**
     * True makes the row draw as list_header and ignore taps.
     */
    abstract boolean isHeader();

    @Override
    public String toString()
    {
        return title;
    }
}
