// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// something that shows as a text.
package cn.wandersnail.commons.base.interfaces;

public interface IText {
    String getText();
}
