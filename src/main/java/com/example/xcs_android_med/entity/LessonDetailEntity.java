/*
 * Holds a course reply made of a code, a message and a DataBean with the course name, summary,
 * image and menus. Each MenuListBean has a name, a type, an unlock flag, two screen flags and its
 * sections. Each SectionListBean has an id and a name. choice and studying are the only fields
 * with setters, so a list can mark the selected and current menu on the beans it shows. studying
 * has a setter but no getter here.
 */
package com.example.xcs_android_med.entity;

import java.util.List;

/**
 * Reply of course/detailV2: a course and its menus of sections.
 */
public class LessonDetailEntity {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String summary;
        private String courseImage;
        private List<MenuListBean> menuList;

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getCourseImage() {
            return courseImage;
        }

        public List<MenuListBean> getMenuList() {
            return menuList;
        }

        /**
         * menuType 4 is the final test. choice and studying are kept by the list on screen.
         */
        public static class MenuListBean {

            private String name;
            private int menuType;
            /**
             * Read-only and taken from the reply; a missing value reads as false, so the menu then
             * counts as locked.
             */
            private boolean unlock;
            /**
             * Both flags start false unless the reply sets them. Setting one on a menu doesn't
             * clear it on the other menus, so the caller must reset the rest.
             */
            private boolean choice;
            private boolean studying;
            private List<SectionListBean> sectionList;

            public String getName() {
                return name;
            }

            public int getMenuType() {
                return menuType;
            }

            public boolean isUnlock() {
                return unlock;
            }

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }

            public void setStudying(boolean studying) {
                this.studying = studying;
            }

            public List<SectionListBean> getSectionList() {
                return sectionList;
            }

            public static class SectionListBean {

                private String id;
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
