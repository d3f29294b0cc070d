/*
 * Source-retained int priority constants, from NONE (-1) up to HIGH (2).
 */
package app.island.request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface IslandPriority {

    int NONE  = -1 ;

    int LOW = 0 ;

    int MEDIUM = 1 ;

    int HIGH = 2;
}
