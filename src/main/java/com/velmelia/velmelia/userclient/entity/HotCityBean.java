/*
 * Models a nested record: a msg string and an int code beside a DataBean, which carries a hotList
 * of HotListBean entries and an AllListBean with twenty-six letter fields, each holding a list of
 * AZBean entries. There is no logic beyond field access. Data goes in through setters or direct
 * writes to the public letter fields, and comes out through getters. Nothing is validated or
 * defaulted, so an unset object field reads as null and code reads as 0.
 */
package com.velmelia.velmelia.userclient.entity;

import java.util.List;

public class HotCityBean {

    private String msg;
    /**
     * A zero here cannot be told apart from a code that was never set, since both read as 0.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reaching hotList or allList
     * through it.
     */
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance needs no enclosing HotCityBean and can be built on its own
     * with new HotCityBean.DataBean().
     */
    public static class DataBean {
        private List<HotListBean> hotList;
        private AllListBean allList;

        public AllListBean getAllList() {
            return allList;
        }

        public void setAllList(AllListBean allList) {
            this.allList = allList;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this DataBean.
         */
        public List<HotListBean> getHotList() {
            return hotList;
        }

        public void setHotList(List<HotListBean> hotList) {
            this.hotList = hotList;
        }

        /**
         * Cities grouped by initial letter.
         */
        public static class AllListBean {

            /**
             * The letter fields are public and also have accessors, so a direct write such as
             * bean.A = list and a call to setA(list) change the same field; both paths matter when
             * tracing who fills a group. A letter that is never assigned stays null, not an empty
             * list.
             */
            public List<AZBean> A;
            public List<AZBean> B;
            public List<AZBean> C;
            public List<AZBean> D;
            public List<AZBean> E;
            public List<AZBean> F;
            public List<AZBean> G;
            public List<AZBean> H;
            public List<AZBean> I;
            public List<AZBean> J;
            public List<AZBean> K;
            public List<AZBean> L;
            public List<AZBean> M;
            public List<AZBean> N;
            public List<AZBean> O;
            public List<AZBean> P;
            public List<AZBean> Q;
            public List<AZBean> R;
            public List<AZBean> S;
            public List<AZBean> T;
            public List<AZBean> U;
            public List<AZBean> V;
            public List<AZBean> W;
            public List<AZBean> X;
            public List<AZBean> Y;
            public List<AZBean> Z;

            /**
             * Nothing maps a letter character to its field, so code that walks every group must
             * call getA through getZ one by one, and a forgotten call silently skips that letter.
             */
            public List<AZBean> getA() {
                return A;
            }

            /**
             * The lowercase parameter differs from the uppercase field only by case, which Java
             * treats as distinct names, so the plain assignment needs no this prefix; every letter
             * below uses the same pattern.
             */
            public void setA(List<AZBean> a) {
                A = a;
            }

            public List<AZBean> getB() {
                return B;
            }

            public void setB(List<AZBean> b) {
                B = b;
            }

            public List<AZBean> getC() {
                return C;
            }

            public void setC(List<AZBean> c) {
                C = c;
            }

            public List<AZBean> getD() {
                return D;
            }

            public void setD(List<AZBean> d) {
                D = d;
            }

            public List<AZBean> getE() {
                return E;
            }

            public void setE(List<AZBean> e) {
                E = e;
            }

            public List<AZBean> getF() {
                return F;
            }

            public void setF(List<AZBean> f) {
                F = f;
            }

            public List<AZBean> getG() {
                return G;
            }

            public void setG(List<AZBean> g) {
                G = g;
            }

            public List<AZBean> getH() {
                return H;
            }

            public void setH(List<AZBean> h) {
                H = h;
            }

            public List<AZBean> getI() {
                return I;
            }

            public void setI(List<AZBean> i) {
                I = i;
            }

            public List<AZBean> getJ() {
                return J;
            }

            public void setJ(List<AZBean> j) {
                J = j;
            }

            public List<AZBean> getK() {
                return K;
            }

            public void setK(List<AZBean> k) {
                K = k;
            }

            public List<AZBean> getL() {
                return L;
            }

            public void setL(List<AZBean> l) {
                L = l;
            }

            public List<AZBean> getM() {
                return M;
            }

            public void setM(List<AZBean> m) {
                M = m;
            }

            public List<AZBean> getN() {
                return N;
            }

            public void setN(List<AZBean> n) {
                N = n;
            }

            public List<AZBean> getO() {
                return O;
            }

            public void setO(List<AZBean> o) {
                O = o;
            }

            public List<AZBean> getP() {
                return P;
            }

            public void setP(List<AZBean> p) {
                P = p;
            }

            public List<AZBean> getQ() {
                return Q;
            }

            public void setQ(List<AZBean> q) {
                Q = q;
            }

            public List<AZBean> getR() {
                return R;
            }

            public void setR(List<AZBean> r) {
                R = r;
            }

            public List<AZBean> getS() {
                return S;
            }

            public void setS(List<AZBean> s) {
                S = s;
            }

            public List<AZBean> getT() {
                return T;
            }

            public void setT(List<AZBean> t) {
                T = t;
            }

            public List<AZBean> getU() {
                return U;
            }

            public void setU(List<AZBean> u) {
                U = u;
            }

            public List<AZBean> getV() {
                return V;
            }

            public void setV(List<AZBean> v) {
                V = v;
            }

            public List<AZBean> getW() {
                return W;
            }

            public void setW(List<AZBean> w) {
                W = w;
            }

            public List<AZBean> getX() {
                return X;
            }

            public void setX(List<AZBean> x) {
                X = x;
            }

            public List<AZBean> getY() {
                return Y;
            }

            public void setY(List<AZBean> y) {
                Y = y;
            }

            public List<AZBean> getZ() {
                return Z;
            }

            public void setZ(List<AZBean> z) {
                Z = z;
            }

            /**
             * One entry with an int id, a name and a parentId, starting as 0, null and 0; nothing
             * here checks that parentId matches another entry's id.
             */
            public static class AZBean {

                private int id;
                private String name;
                private int parentId;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getName() {
                    return name;
                }

                /**
                 * The parameter is called cityName but is stored in name, so getName returns
                 * whatever was passed here.
                 */
                public void setName(String cityName) {
                    this.name = cityName;
                }
            }
        }
    }
}
