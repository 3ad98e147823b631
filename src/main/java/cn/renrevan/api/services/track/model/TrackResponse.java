/*
 * Models a track service reply that Gson fills from JSON by field name: a success flag plus one
 * resultValue. ResultValue carries track metadata and two lists. In points, each entry pairs an id
 * with one LastPoint. In data, each entry is a whole track with its own trace, mapmatch and points
 * lists. LastPoint is the single position record, reused by Points and by both Data point lists.
 * Every field is public and also has a getter and setter, so callers may read it either way.
 */
package cn.renrevan.api.services.track.model;

import cn.renrevan.commons.geojson.Point;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackResponse extends BaseResponse {

    /**
     * The annotation names the same key as the field, so the JSON key stays resultValue even if
     * the field is renamed.
     */
    @SerializedName("resultValue")
    public ResultValue resultValue;

    /**
     * Stays false when the JSON omits it, because Gson leaves absent primitives at their defaults.
     */
    public boolean success;




    public ResultValue getResultValue() {
        return resultValue;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResultValue(ResultValue resultValue) {
        this.resultValue = resultValue;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    /**
     * Serializable so a result can be written with Java serialization. With no constructor of its
     * own, absent JSON keys leave the strings and lists null and total at 0.
     */
    public static class ResultValue implements Serializable {

         public String id;

        public String createtime;

        public String description;

        /**
         * Null, not empty, when the reply has no points key, so check it before iterating.
         */
        public ArrayList<Points> points;

        public ArrayList<Data> data;

        public int total;

         //轨迹类型
        public String type;

        public String name;

         public String getDescription() {
             return description;
         }

         public int getTotal() {
             return total;
         }

         public String getName() {
             return name;
         }

         public String getType() {
             return type;
         }

         public String getId() {
             return id;
         }

        public ArrayList<Points> getPoints() {
            return points;
        }

        public ArrayList<Data> getData() {
            return data;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setData(ArrayList<Data> data) {
            this.data = data;
        }

        public void setPoints(ArrayList<Points> points) {
            this.points = points;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Entry of points: one id with one LastPoint, which is null when lastpoint is absent.
         */
        public static class Points implements Serializable{

            public String id;

            public LastPoint lastpoint;

             public void setLastpoint(LastPoint lastpoint) {
                 this.lastpoint = lastpoint;
             }

             public void setId(String id) {
                 this.id = id;
             }

             public String getId() {
                 return id;
             }

             public LastPoint getLastpoint() {
                 return lastpoint;
             }

             /**
              * Shared by Points.lastpoint and by both Data lists, mapmatch and points, so changing
              * its fields affects all three.
              */
             public static class LastPoint implements Serializable{
                 /**
                  * The location arrives as a single string rather than separate coordinates, and
                  * nothing here parses it.
                  */
                 public String location;


                 /**
                  * The four float fields default to 0 when missing, so a 0 cannot be told apart
                  * from an absent value.
                  */
                 public float accuracy;


                 public float direction;

                 public float height;


                 /**
                  * A whole-number time value held as a long; no unit conversion is done here.
                  */
                 public long locatetime;


                 public String provider;

                 public float speed;

                 public float getSpeed() {
                     return speed;
                 }

                 public float getHeight() {
                     return height;
                 }

                 public float getAccuracy() {
                     return accuracy;
                 }

                 public float getDirection() {
                     return direction;
                 }

                 public long getLocatetime() {
                     return locatetime;
                 }

                 public String getLocation() {
                     return location;
                 }

                 public String getProvider() {
                     return provider;
                 }

                 public void setLocation(String location) {
                     this.location = location;
                 }

                 public void setHeight(float height) {
                     this.height = height;
                 }


                 public void setAccuracy(float accuracy) {
                     this.accuracy = accuracy;
                 }

                 public void setDirection(float direction) {
                     this.direction = direction;
                 }

                 public void setLocatetime(long locatetime) {
                     this.locatetime = locatetime;
                 }

                 public void setSpeed(float speed) {
                     this.speed = speed;
                 }

                 public void setProvider(String provider) {
                     this.provider = provider;
                 }
             }
        }
        /**
         * Entry of data: one track carrying its own metadata, which repeats the field names of
         * ResultValue.
         */
        public static class  Data implements Serializable{

            public String id;

            /**
             * Kept as a String, so callers must parse it before doing arithmetic.
             */
            public String distance;//轨迹的长度

            /**
             * Uses the geojson Point type, unlike mapmatch and points, which hold LastPoint.
             */
            public ArrayList<Point> trace;

            public ArrayList<Points.LastPoint> mapmatch;

            public String time;//该轨迹的总时长

            /**
             * Same element type as mapmatch, but read from its own points key.
             */
            public ArrayList<Points.LastPoint> points;//轨迹点集合

            public String createtime;//创建时间

            public String description;//描述

            public String name;//轨迹名称

            public String type;//轨迹类型

            public String getDistance() {
                return distance;
            }

            public String getId() {
                return id;
            }

            public String getTime() {
                return time;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getDescription() {
                return description;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            /**
             * The list getters return the stored list itself, so changes made through them alter
             * this object.
             */
            public ArrayList<Point> getTrace() {
                return trace;
            }

            public ArrayList<Points.LastPoint> getMapmatch() {
                return mapmatch;
            }

            public ArrayList<Points.LastPoint> getPoints() {
                return points;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setTrace(ArrayList<Point> trace) {
                this.trace = trace;
            }

            public void setMapmatch(ArrayList<Points.LastPoint> mapmatch) {
                this.mapmatch = mapmatch;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setPoints(ArrayList<Points.LastPoint> points) {
                this.points = points;
            }
        }

    }

}
