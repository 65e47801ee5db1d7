/* Stand-in for IndexableRecyclerView (me.yokeyword.indexablerv): an item of the A-Z list. It names the
 * text it is indexed by and is told the pinyin (or letters) worked out from that text. */
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
