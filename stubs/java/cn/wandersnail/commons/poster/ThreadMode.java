// Stand-in for the maker's common library (cn.wandersnail.commons), written from its callers in this tree:
// the thread of a RunOn method.
package cn.wandersnail.commons.poster;

public enum ThreadMode {
    MAIN
}
