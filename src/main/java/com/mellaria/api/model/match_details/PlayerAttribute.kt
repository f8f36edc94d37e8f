/*
 * Accumulates one scoring event for a player. The event is named by an Int or by text, and addData
 * keeps adding to a running action total and a running points total.
 */
package com.mellaria.api.model.match_details

import java.io.Serializable

class PlayerAttribute : Serializable {

    constructor(){ }

    constructor(eventName : Int, eventAction : Double?, points : Double?){
        this.eventName = eventName
        this.eventAction = eventAction
        this.points = points
    }

    /**
     * Used for events named by text; eventName and eventAction stay null.
     */
    constructor(eventNameStr : String, eventActionStr : String, points : Double?){
        this.eventNameStr = (eventNameStr)
        this.eventActionStr = (eventActionStr)
        this.points = points
    }


    constructor(name : Int){
        this.eventName = name
    }

    var eventName : Int? =null
    var eventNameStr : String? = null
    var eventAction : Double? = null
    var eventActionStr : String? = null
    var points : Double?= 0.0

    /**
     * Adds to the current totals, treating a null total as 0.0 and skipping null arguments, so an
     * eventAction of 2.0 plus 1 gives 3.0.
     */
    public fun addData(eventAction: Int?, points : Double?){
        if (eventAction != null){
            this.eventAction  = (this.eventAction?:0.0) + eventAction
        }

        if (points!= null){
            this.points  = (this.points?:0.0) + points
        }
    }


    public fun addData(eventAction : Double?, points : Double?){
        if (eventAction != null){
            this.eventAction  = (this.eventAction?:0.0) + eventAction
        }

        if (points!= null){
            this.points  = (this.points?:0.0) + points
        }
    }
}
