package com.pelrovex.soulbook.feedpost.commentsadapter;

/**
 * This is a Section wrapper class which child and section
 * <br><br>
 * Child and parent item object created by implementing Section<C> interface.
 *
 * @param <S>   parent item object
 * @param <C> parent child item object
 */
class SectionWrapper<S extends Section<C>, C> {
    /**
     * True for a section row. It decides whether section or child is the field that holds the
     * row's object.
     */
    private boolean sectionFlag;

    /**
     * section index
     */
    private int sectionIndex;
    /**
     * child index
     */
    private int childIndex;
    /**
     * section item object
     */
    private S section;
    /**
     * child item object
     */
    private C child;

    /**
     * constructor of SectionWrapper, which initialize S class object
     *
     * @param section   parent object
     * @param sectionIndex parent index
     */
    public SectionWrapper(S section, int sectionIndex) {
        this.sectionFlag = true;
        this.section = section;
        this.sectionIndex = sectionIndex;
        // -1 marks a section row. getChildIndex throws for it.
        childIndex = -1;
    }

    /**
     * constructor of SectionWrapper, which initialize the parents and child object
     *
     * @param child parent child
     * @param sectionIndex parent index
     * @param childIndex child index
     */
    public SectionWrapper(C child, int sectionIndex, int childIndex) {
        // section stays null for child rows. Only sectionIndex links a child back to its parent.
        this.child = child;
        this.sectionIndex = sectionIndex;
        this.sectionFlag = false;
        this.childIndex = childIndex;
    }


    /**
     * returns child object
     * @return parent child(item)
     */
    public C getChild() {
        return child;
    }


    /**
     * getter for child index
     *
     * @return child position
     */
    public int getChildIndex() {
        // IllegalAccessError is an Error, not an Exception, so a plain catch of Exception will not
        // catch it.
        if (childIndex == -1) {
            throw new IllegalAccessError("This is not child");
        }
        return childIndex;
    }

    /**
     * return parent(section) object
     *
     * @return section item parent
     */
    public S getSection() {
        return section;
    }

    /**
     * get section index
     *
     * @return section index
     */
    public int getSectionIndex() {
        return sectionIndex;
    }


    /**
     * Returns section(parent) flag
     *
     * @return true if Parent section
     */
    public boolean isSection() {
        return sectionFlag;
    }

}
