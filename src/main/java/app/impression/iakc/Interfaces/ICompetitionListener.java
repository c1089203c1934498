/*
 * Callback interface that hands a selected CompetitionModelClass item to its listener.
 */
package app.impression.iakc.Interfaces;

import app.impression.iakc.ModelClass.CompetitionModelClass;

public interface ICompetitionListener {
    void OnCompetitionListener(CompetitionModelClass model);
}
