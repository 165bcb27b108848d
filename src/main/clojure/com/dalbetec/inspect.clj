(ns com.dalbetec.inspect
  (:require [clojure.edn :as edn]))

(defn -main
  "Reads each argument as data and prints its value and type."
  [& args]
  (doseq [arg args]
    (let [value (edn/read-string arg)]
      (println (pr-str value) "is" (type value)))))
