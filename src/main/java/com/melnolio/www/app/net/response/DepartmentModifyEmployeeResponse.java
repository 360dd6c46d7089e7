/*
 * Holds a parsed reply with an int status, an info string and a nested data object, which leads to
 * switchX and then to its sub_data. A caller reads status and info first, then walks down from
 * data. Nothing is computed at any level: each getter returns the field as stored and each setter
 * overwrites it. Gson fills the fields by name, so a missing key leaves an object null and an int
 * 0.
 */
package com.melnolio.www.app.net.response;

import com.google.gson.annotations.SerializedName;

public class DepartmentModifyEmployeeResponse {

    /**
     * Defaults to 0 when the key is absent, so a sent 0 cannot be told apart from a missing
     * status.
     */
    private int status;
    private String info;
    /**
     * Null when the reply has no data key, so a caller must check it before reaching into the
     * nested objects.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String depart;
        private String name;
        private String phone;
        private String position;
        /**
         * The JSON key is switch, a Java keyword, so the field is named switchX and this
         * annotation maps the key onto it. Without the annotation the switch key would no longer
         * be read into this field.
         */
        @SerializedName("switch")
        private SwitchBean switchX;
        /**
         * Keeps the reply's underscore name so it matches its key by name. Renaming it without a
         * SerializedName would leave it null after parsing.
         */
        private String we_phone;

        public String getDepart() {
            return depart;
        }

        public void setDepart(String depart) {
            this.depart = depart;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public SwitchBean getSwitchX() {
            return switchX;
        }

        public void setSwitchX(SwitchBean switchX) {
            this.switchX = switchX;
        }

        public String getWe_phone() {
            return we_phone;
        }

        public void setWe_phone(String we_phone) {
            this.we_phone = we_phone;
        }

        /**
         * Holds three scalars and one nested SubDataBean. The two share the d, n and v field names
         * but are distinct types, so one cannot be assigned where the other is expected.
         */
        public static class SwitchBean {

            private String d;
            private String n;
            private SubDataBean sub_data;
            /**
             * Unlike d and n, v is an int, so a non-numeric v in the reply makes Gson's parsing
             * fail instead of yielding text.
             */
            private int v;

            public String getD() {
                return d;
            }

            public void setD(String d) {
                this.d = d;
            }

            public String getN() {
                return n;
            }

            public void setN(String n) {
                this.n = n;
            }

            public SubDataBean getSub_data() {
                return sub_data;
            }

            public void setSub_data(SubDataBean sub_data) {
                this.sub_data = sub_data;
            }

            public int getV() {
                return v;
            }

            public void setV(int v) {
                this.v = v;
            }

            /**
             * This is the leaf of the nesting: it holds only scalars, which ends the walk that
             * starts at data.
             */
            public static class SubDataBean {

                private String d;
                private String n;
                private int v;

                public String getD() {
                    return d;
                }

                public void setD(String d) {
                    this.d = d;
                }

                public String getN() {
                    return n;
                }

                public void setN(String n) {
                    this.n = n;
                }

                public int getV() {
                    return v;
                }

                public void setV(int v) {
                    this.v = v;
                }
            }
        }
    }
}
