/*
 * Models a category tree three levels deep as a BaseResponse subtype: the top list holds PageBean
 * nodes, each PageBean holds a list of TypeListBeanX nodes, and each of those holds a list of
 * TypeListBean nodes. All three node classes repeat the same id, typeName, parentId, typeIco,
 * sort, fullTypeName, description, isDisplay, isRecommend, typeCode and typeList fields. They
 * differ only in a few declared types and in coverImg, which exists only at the top. The innermost
 * typeList is plain Object, so typed nesting stops at the third level, and every member is a plain
 * getter or setter with no validation or linking between levels.
 */
package com.lc.liankangapp.mvp.bean;

import com.lc.liankangapp.mvp.model.BaseResponse;

import java.util.List;

public class ShopFenLeiDate extends BaseResponse {

    /**
     * Null rather than empty until setPage runs; getPage hands back the same list reference, so
     * edits made to it change this object.
     */
    private List<PageBean> page;

    public List<PageBean> getPage() {
        return page;
    }

    public void setPage(List<PageBean> page) {
        this.page = page;
    }

    /**
     * Static nested class that can be created on its own; ints start at 0 and references at null
     * until set.
     */
    public static class PageBean {
        /**
         * Only the top level has a cover image field; the two deeper node classes declare no
         * coverImg.
         */
        private String coverImg;
        private int id;
        private String typeName;
        /**
         * Stored as an int, so an unset value and a stored 0 read the same; the same holds for
         * parentId at the two deeper levels.
         */
        private int parentId;
        /**
         * A String here and in TypeListBean but Object in TypeListBeanX, so reading the icon at
         * the middle level needs a type check before casting.
         */
        private String typeIco;
        /**
         * Object-typed fields such as sort, isDisplay, isRecommend and typeCode take any value;
         * reading them as numbers or flags needs an instanceof check and a conversion, or a wrong
         * cast throws ClassCastException.
         */
        private Object sort;
        private String fullTypeName;
        private String description;
        private Object isDisplay;
        private Object isRecommend;
        private Object typeCode;
        /**
         * Second level of the tree; null until setTypeList runs, so check it before iterating.
         */
        private List<TypeListBeanX> typeList;

        public String getCoverImg() {
            return coverImg;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public String getTypeIco() {
            return typeIco;
        }

        public void setTypeIco(String typeIco) {
            this.typeIco = typeIco;
        }

        public Object getSort() {
            return sort;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public String getFullTypeName() {
            return fullTypeName;
        }

        public void setFullTypeName(String fullTypeName) {
            this.fullTypeName = fullTypeName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Object getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(Object isDisplay) {
            this.isDisplay = isDisplay;
        }

        public Object getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(Object isRecommend) {
            this.isRecommend = isRecommend;
        }

        public Object getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(Object typeCode) {
            this.typeCode = typeCode;
        }

        public List<TypeListBeanX> getTypeList() {
            return typeList;
        }

        public void setTypeList(List<TypeListBeanX> typeList) {
            this.typeList = typeList;
        }

        /**
         * Nested inside PageBean, so outside code names it ShopFenLeiDate.PageBean.TypeListBeanX.
         * It has the same fields as PageBean except that it has no coverImg and declares typeIco
         * as Object.
         */
        public static class TypeListBeanX {

            private int id;
            private String typeName;
            private int parentId;
            private Object typeIco;
            private Object sort;
            private String fullTypeName;
            private String description;
            private Object isDisplay;
            private Object isRecommend;
            private Object typeCode;
            /**
             * Third level of the tree; each TypeListBean in it ends the typed nesting, and the
             * list is null until setTypeList runs.
             */
            private List<TypeListBean> typeList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public Object getTypeIco() {
                return typeIco;
            }

            public void setTypeIco(Object typeIco) {
                this.typeIco = typeIco;
            }

            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public String getFullTypeName() {
                return fullTypeName;
            }

            public void setFullTypeName(String fullTypeName) {
                this.fullTypeName = fullTypeName;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public Object getIsDisplay() {
                return isDisplay;
            }

            public void setIsDisplay(Object isDisplay) {
                this.isDisplay = isDisplay;
            }

            public Object getIsRecommend() {
                return isRecommend;
            }

            public void setIsRecommend(Object isRecommend) {
                this.isRecommend = isRecommend;
            }

            public Object getTypeCode() {
                return typeCode;
            }

            public void setTypeCode(Object typeCode) {
                this.typeCode = typeCode;
            }

            public List<TypeListBean> getTypeList() {
                return typeList;
            }

            public void setTypeList(List<TypeListBean> typeList) {
                this.typeList = typeList;
            }

            /**
             * Innermost node, named ShopFenLeiDate.PageBean.TypeListBeanX.TypeListBean from
             * outside; here typeIco is a String again.
             */
            public static class TypeListBean {
                private int id;
                private String typeName;
                private int parentId;
                private String typeIco;
                private Object sort;
                private String fullTypeName;
                private String description;
                private Object isDisplay;
                private Object isRecommend;
                private Object typeCode;
                /**
                 * Declared as Object rather than a list type, so whatever it holds has no declared
                 * element type; a caller must check instanceof List before iterating and cast the
                 * elements itself.
                 */
                private Object typeList;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTypeName() {
                    return typeName;
                }

                public void setTypeName(String typeName) {
                    this.typeName = typeName;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getTypeIco() {
                    return typeIco;
                }

                public void setTypeIco(String typeIco) {
                    this.typeIco = typeIco;
                }

                public Object getSort() {
                    return sort;
                }

                public void setSort(Object sort) {
                    this.sort = sort;
                }

                public String getFullTypeName() {
                    return fullTypeName;
                }

                public void setFullTypeName(String fullTypeName) {
                    this.fullTypeName = fullTypeName;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public Object getIsDisplay() {
                    return isDisplay;
                }

                public void setIsDisplay(Object isDisplay) {
                    this.isDisplay = isDisplay;
                }

                public Object getIsRecommend() {
                    return isRecommend;
                }

                public void setIsRecommend(Object isRecommend) {
                    this.isRecommend = isRecommend;
                }

                public Object getTypeCode() {
                    return typeCode;
                }

                public void setTypeCode(Object typeCode) {
                    this.typeCode = typeCode;
                }

                public Object getTypeList() {
                    return typeList;
                }

                public void setTypeList(Object typeList) {
                    this.typeList = typeList;
                }
            }
        }
    }
}
