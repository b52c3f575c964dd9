/*
 * Describes a paged list source of D items: load or refresh by position, check for empty or
 * exhausted data, and register observers.
 */
package cn.dradaria.neostore.model;

import java.util.List;
import java.util.Observer;

public interface IPaging<D> {
    void loadData(int position);

    void loadRefresh(int position);

    boolean noData();

    boolean noMoreData();

    List<D> getList();

    void addObserver(Observer observer);

    void deleteObserver(Observer observer);
}
