/*
 * Callback interface that hands a selected getfeedinfo item to its listener.
 */
package app.impression.iakc.Interfaces;

import app.impression.iakc.getfeedinfo;

public interface IEventsListener {
    void OnEventSelectListener(getfeedinfo model);
}
