/*
 * Row contract: sort key, view type, optional id, links to neighbouring rows, and building a view
 * from convertView, position and context.
 */
package cn.almevik.javasupport.row;

/**
 * RowRepo中的一行，V为视图类型，C为上下文类型
 */
public interface AbstractRow<V, C> {

    //排序用的值
    Comparable getComparable();

    int getViewType();

    //行的唯一标识，null表示不建索引
    String getUUID();

    void setPreviousRow(AbstractRow previousRow);

    void setNextRow(AbstractRow nextRow);

    V getView(V convertView, int position, C context);
}
