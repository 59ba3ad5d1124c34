/*
 * Orders cities by sort letter, with "@" first, "#" last and other letters in alphabetical order.
 */
package com.zendatec.oleducation.common.popup;

import com.zendatec.oleducation.entity.City;

import java.util.Comparator;

public class CityPinyinComparator implements Comparator
{

    public int compareCity(City city, City newCity)
    {
        if (city.getSortLetters().equals(newCity.getSortLetters()))
        {
            return 0;
        }
        // Equal letters were handled above, so "K" against "#" gives -1 and "#" cities sink to the
        // end, while "@" against "A" gives -1 and "@" leads.
        if (city.getSortLetters().equals("@") || newCity.getSortLetters().equals("#"))
        {
            return -1;
        }
        else if (city.getSortLetters().equals("#") || newCity.getSortLetters().equals("@"))
        {
            return 1;
        }
        else
        {
            return city.getSortLetters().compareTo(newCity.getSortLetters());
        }
    }
    
    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareCity((City) lhs, (City) rhs);
    }
    
}
