/*
 * Keeps rows in list order and also links each row to its neighbours through setPreviousRow and
 * setNextRow, so the rows form a doubly linked chain in the same order. Rows that have a UUID are
 * also entered in rowMaps, which is used only to reject a second row with the same UUID. Lookup by
 * UUID scans the list. Rows with a null UUID are never checked for duplicates. Each insert or
 * remove relinks the neighbours before changing the list, and orderly sorts the rows and then
 * rebuilds every link.
 */
package cn.almevik.javasupport.row;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RowRepo {
    private final List<AbstractRow> rows = new ArrayList();
    private final ConcurrentHashMap<String, AbstractRow> rowMaps = new ConcurrentHashMap();

    public RowRepo() {
    }

    public AbstractRow getRow(int index) {
        // An index out of range gives null instead of throwing. The insert and remove methods rely
        // on this for the missing neighbour at either end.
        return index >= 0 && index < this.getCount() ? (AbstractRow) this.rows.get(index) : null;
    }

    public AbstractRow getRow(String uuid) {
        return this.getRow(this.getIndex(uuid));
    }

    public AbstractRow getLastRow() {
        int index = this.getCount() - 1;
        return index >= 0 ? this.getRow(index) : null;
    }

    public int getIndex(String uuid) {
        int index = -1;

        for (int i = 0; i < this.getCount(); ++i) {
            // A null uuid never matches, so it always gives -1.
            if (uuid != null && uuid.equals(this.getRow(i).getUUID())) {
                index = i;
                break;
            }
        }

        return index;
    }

    public int getCount() {
        return this.rows.size();
    }

    public boolean isEmpty() {
        return this.rows.isEmpty();
    }

    public void addFirst(AbstractRow row) {
        // A row whose UUID is already present is silently ignored.
        if (row != null && (row.getUUID() == null || !this.rowMaps.containsKey(row.getUUID()))) {
            if (row.getUUID() != null) {
                this.rowMaps.put(row.getUUID(), row);
            }

            AbstractRow frow = this.getRow(0);
            if (frow != null) {
                row.setNextRow(frow);
                frow.setPreviousRow(row);
            }

            this.rows.add(0, row);
        }

    }

    /**
     * The index must be from 0 to getCount(), as ArrayList.add requires. For example, with rows
     * A,B,C and index 1, preRow is A and nextRow is B, which gives A,row,B,C.
     */
    public void add(int index, AbstractRow row) {
        if (row != null && row != null && (row.getUUID() == null || !this.rowMaps.containsKey(row.getUUID()))) {
            if (row.getUUID() != null) {
                this.rowMaps.put(row.getUUID(), row);
            }

            AbstractRow nextRow = this.getRow(index);
            AbstractRow preRow = this.getRow(index - 1);
            if (preRow != null) {
                preRow.setNextRow(row);
                row.setPreviousRow(preRow);
            }

            if (nextRow != null) {
                nextRow.setPreviousRow(row);
                row.setNextRow(nextRow);
            }

            this.rows.add(index, row);
        }

    }

    public void addLast(AbstractRow row) {
        if (row != null && row != null && (row.getUUID() == null || !this.rowMaps.containsKey(row.getUUID()))) {
            if (row.getUUID() != null) {
                this.rowMaps.put(row.getUUID(), row);
            }

            AbstractRow prow = this.getLastRow();
            if (prow != null) {
                row.setPreviousRow(prow);
                prow.setNextRow(row);
            }

            this.rows.add(row);
        }

    }

    public void addAllFirst(List<AbstractRow> subrows) {
        if (subrows != null) {
            // Walking backwards keeps the original order at the front. For example, adding [X,Y]
            // to [A] gives X,Y,A.
            for (int i = subrows.size() - 1; i >= 0; --i) {
                this.addFirst(subrows.get(i));
            }
        }

    }

    public void addAllLast(List<AbstractRow> subrows) {
        if (subrows != null) {
            for (int i = 0; i < subrows.size(); ++i) {
                this.addLast(subrows.get(i));
            }
        }

    }

    public void removeRow(AbstractRow row) {
        // A row without a UUID is found with indexOf, which compares by equals. A row with a UUID
        // is found by that UUID instead.
        if (row != null && row.getUUID() == null) {
            int index = this.rows.indexOf(row);
            if (index >= 0) {
                this.removeRowAt(index);
            }
        } else if (row != null) {
            this.removeRowAt(row.getUUID());
        }

    }

    public void removeRowAt(int index) {
        // Joins the neighbours first; for example, removing B from A,B,C links A and C. The
        // removed row's own links are left as they were.
        AbstractRow preRow = this.getRow(index - 1);
        AbstractRow nextRow = this.getRow(index + 1);
        if (preRow != null) {
            preRow.setNextRow(nextRow);
        }

        if (nextRow != null) {
            nextRow.setPreviousRow(preRow);
        }

        AbstractRow rm = (AbstractRow) this.rows.remove(index);
        if (rm != null && rm.getUUID() != null) {
            this.rowMaps.remove(rm.getUUID());
        }

    }

    public void removeRowAt(String uuid) {
        int index = this.getIndex(uuid);
        if (index >= 0) {
            this.removeRowAt(index);
        }

    }

    public void removeLastRow() {
        int index = this.getCount() - 1;
        if (index >= 0) {
            this.removeRowAt(index);
        }

    }

    public void orderly() {
        if (this.rows != null) {
            Collections.sort(this.rows, new Comparator<AbstractRow>() {
                public int compare(AbstractRow lhs, AbstractRow rhs) {
                    // Orders rows by each row's getComparable value. Collections.sort keeps rows
                    // with equal values in their existing order.
                    return lhs.getComparable().compareTo(rhs.getComparable());
                }
            });
            // Rebuilds the chain from scratch in the sorted order: the first row gets a null
            // previous row and the last row gets a null next row.
            ArrayList<AbstractRow> sourcesRow = new ArrayList(this.rows);
            AbstractRow pre = null;

            for (AbstractRow d : sourcesRow) {
                d.setPreviousRow(pre);
                if (pre != null) {
                    pre.setNextRow(d);
                }

                pre = d;
            }

            if (pre != null) {
                pre.setNextRow(null);
            }
        }

    }

    public List<AbstractRow> getRows() {
        // Returns the live internal list, so changes made through it skip both the linking and
        // rowMaps.
        return this.rows;
    }

    public void clear() {
        // Empties the list and the UUID index, but leaves the link fields on the rows that were
        // removed.
        this.rows.clear();
        this.rowMaps.clear();
    }
}
